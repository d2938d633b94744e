/*
 * JSP body tag that lists a directory's entries and evaluates its body once per entry. doStartTag
 * builds the list through getFiles, which resolves relative paths under the web application root,
 * filters entries and optionally sorts them. doInitBody and doAfterBody publish each entry's name,
 * size and date as page attributes, stepping the shared index ind, and the buffered body is
 * written out after the last pass. doEndTag and release restore every setting to its default.
 */
package com.cj.dir;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

//=====================================================================================================================
//=====================================================================================================================
public class dirTag extends BodyTagSupport
{
    /**
     * Directory to list; must be set before doStartTag, which calls path.equals and throws
     * NullPointerException on null.
     */
    private String  path;
    /**
     * Upper-cased, comma-terminated list produced by setExt; null disables the extension filter in
     * validName.
     */
    private String  ext;
    private String  pattern;
    /**
     * Page-attribute names for each entry's name, size and date; the defaults match those
     * fileVariables declares when the attributes are omitted.
     */
    private String  fileName;
    private String  fileSize;
    private String  fileDate;
    /**
     * "1" sorts by name, "2" newest first; null or any other value keeps the File.list() order.
     */
    private String  sort;
    /**
     * Include regular files and directories respectively; both default to true.
     */
    private boolean scanFiles;
    private boolean scanDir;

    /**
     * Built once per tag use by doStartTag; ind is the position of the entry currently published
     * to the body.
     */
    private List files;
    private int  ind;

//---------------------------------------------------------------------------------------------------------------------
    public dirTag()
    {
        super();

        // Same defaults as dropData, which restores them after each use so a reused handler starts
        // from this state.
        path = null;
        ext = null;
        pattern = null;
        fileName = "fileName";
        fileSize = "fileSize";
        fileDate = "fileDate";
        sort = null;
        scanFiles = true;
        scanDir = true;

        files = null;
        ind = 0;
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setPath( String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return( path);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setFileName( String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return( fileName);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setFileSize( String fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getFileSize()
    {
        return( fileSize);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setFileDate( String fileDate)
    {
        this.fileDate = fileDate;
    }

    public String getFileDate()
    {
        return( fileDate);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setExt( String ext)
    {
        // Stored upper-cased with a trailing comma so validName can search for ",EXT," behind a
        // leading comma and match whole items only, not "HT" inside "HTML,". A null argument throws
        // NullPointerException.
        this.ext =ext.toUpperCase() + ",";
    }

    public String getExt()
    {
        return( ext);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setPattern( String pattern)
    {
        this.pattern = pattern;
    }

    public String getPattern()
    {
        return( pattern);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setSort( String sort)
    {
        this.sort = sort;
    }

    public String getSort()
    {
        return( sort);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setScanFiles( boolean scanFiles)
    {
        this.scanFiles = scanFiles;
    }

    public boolean getScanFiles()
    {
        return( scanFiles);
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setScanDir( boolean scanDir)
    {
        this.scanDir = scanDir;
    }

    public boolean getScanDir()
    {
        return( scanDir);
    }

//---------------------------------------------------------------------------------------------------------------------
    public int doStartTag() throws JspException
    {
        // A bare slash or backslash becomes the empty string, which lookupFile resolves to the web
        // application root.
        if( path.equals( "/") ||  path.equals( "\\")) path = "";

        files = getFiles( path);
        // null means the path is not a listable directory; an empty list also skips the body, so
        // doInitBody never reads index 0 of an empty list.
        if( files == null) return( Tag.SKIP_BODY);
        if( files.size() == 0) return( Tag.SKIP_BODY);

        // Buffered: the output of every pass accumulates in the body content and is written out
        // once in doAfterBody.
        return( BodyTag.EVAL_BODY_BUFFERED );
    }

//---------------------------------------------------------------------------------------------------------------------
    public void doInitBody() throws JspException
    {
        FileObject file;

        // Publishes the entry at ind, 0 at this point, before the first body pass.
        file = (FileObject)files.get( ind);
        pageContext.setAttribute( fileName, file.getName(), PageContext.PAGE_SCOPE);
        pageContext.setAttribute( fileSize, file.getSize(), PageContext.PAGE_SCOPE);
        pageContext.setAttribute( fileDate, file.getDate(), PageContext.PAGE_SCOPE);
    }

//---------------------------------------------------------------------------------------------------------------------
    public int doAfterBody() throws JspException
    {
        // Stops once the last entry has been shown: with 3 entries the body runs for ind 0, 1 and
        // 2, and this test ends the loop when ind is 2.
        if( ind >= files.size() - 1 )
        {
            try
            {
                // Flushes the accumulated body to the enclosing writer; without it the buffered
                // output never reaches the page.
                getBodyContent().writeOut( getPreviousOut() );
            }
            catch (Exception e)
            {
                throw new JspException( e.toString() );
            }

            return( Tag.SKIP_BODY);
        }

        FileObject file;

        // Advances first so the attributes describe the next entry before the body is evaluated
        // again.
        ind++;
        file = (FileObject)files.get( ind);
        pageContext.setAttribute( fileName, file.getName(), PageContext.PAGE_SCOPE);
        pageContext.setAttribute( fileSize, file.getSize(), PageContext.PAGE_SCOPE);
        pageContext.setAttribute( fileDate, file.getDate(), PageContext.PAGE_SCOPE);
        return( BodyTag.EVAL_BODY_AGAIN );
    }

//---------------------------------------------------------------------------------------------------------------------
    public int doEndTag() throws JspException
    {
        // Resets so a pooled handler reused for another tag carries no settings, list or index
        // over; path must be set again each time.
        dropData();
        return( Tag.EVAL_PAGE );
    }

//---------------------------------------------------------------------------------------------------------------------
    public void release()
    {
        dropData();
    }

//---------------------------------------------------------------------------------------------------------------------
    private void dropData()
    {
        path = null;
        ext = null;
        pattern = null;
        fileName = "fileName";
        fileSize = "fileSize";
        fileDate = "fileDate";
        sort = null;
        scanFiles = true;
        scanDir = true;

        files = null;
        ind = 0;
    }

//---------------------------------------------------------------------------------------------------------------------
    private List getFiles( String dirName)
    {
        File    dir;
        List    files = null;
        File    file;
        String  dName;
        String  sep   = System.getProperty( "file.separator");

        dName = dirName;

        // A path that is not an existing directory yields null, which doStartTag treats as nothing
        // to list.
        dir = lookupFile( dirName);
        if( dir == null) return( files);
        if( dir.isDirectory() == false ) return( files);

        String[] dirList = dir.list();
        // File.list returns null when the directory cannot be read.
        if( dirList == null) return( files);
        // Appends the separator so each entry name can be joined directly onto the directory path;
        // the empty root path gets none, so its entries stay relative to the web application root.
        if( dName.length() > 0 && dName.endsWith( sep) == false)  dName = dName + sep;
        files = new ArrayList();
        for( int i=0; i < dirList.length; i++)
        {
            // Each entry goes through lookupFile again, so a relative dName resolves under the web
            // root just as the directory did.
            file = lookupFile( dName + dirList[i]);
            // Kept only if it is a readable file or directory, passes the extension list and the
            // pattern, and its kind is enabled; the extension test applies to directories too.
            if(    file != null &&  ( file.isFile() || file.isDirectory() ) && file.canRead() &&
                   validName( dirList[i], ext) && Pattern.validFile( dirList[i], pattern) &&
                   ((file.isFile() && scanFiles) || (file.isDirectory() && scanDir) ) )
            {
                files.add( new FileObject(file));
            }
        }

        if( sort != null)
        {
            if( sort.equals("1"))
            {
                Collections.sort( files, new NameComparator());
            }
            else
            if( sort.equals("2"))
            {
                Collections.sort( files, new ReverseTimeComparator());
            }
        }

        return( files);
    }

//---------------------------------------------------------------------------------------------------------------------
    private boolean validName( String entryName, String ext)
    {
        if( ext == null)
        {
            return( true);
        }

        // The extension is the text after the last dot; a name without a dot or ending in one has
        // none and passes only if the list has an empty item, e.g. "README" with setExt("TXT,")
        // giving "TXT,,", or the "," from setExt("").
        int ind = entryName.lastIndexOf( ".");
        if( ind < 0 || ind == entryName.length()-1)
        {
            return( ext.indexOf( ",,") >= 0 || ext.equals( ",") );
        }

        String entryExt = entryName.substring( ind + 1);
        // Case-insensitive match of the extension against whole items of the comma-terminated list,
        // e.g. "a.Txt" against "TXT,LOG,", while "a.xt" does not match.
        return( ("," + ext).indexOf( "," + entryExt.toUpperCase() + ",") >= 0 );
    }

//---------------------------------------------------------------------------------------------------------------------
    private File lookupFile( String path)
    {
        // Absolute paths are used as given; relative ones, including the empty root path, go under
        // the directory getRealPath("/") reports. If getRealPath returns null, File(String,String)
        // uses the path alone, relative to the working directory.
        File f = new File( path);
        if( f.isAbsolute() == false)
                f = new File( pageContext.getServletContext().getRealPath( "/"), path);

        return( f);
    }

}
