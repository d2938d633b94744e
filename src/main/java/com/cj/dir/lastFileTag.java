/*
 * Finds the readable regular file with the latest FileObject date in a directory, optionally
 * filtered by a wildcard pattern, and publishes its name. doStartTag skips the body and all work
 * happens in doEndTag, which lists the directory, wraps matches in FileObject, sorts them with
 * TimeComparator and takes the last. The result is the empty string when the directory cannot be
 * listed or nothing matches.
 */
package com.cj.dir;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

//=====================================================================================================================
//=====================================================================================================================
public class lastFileTag implements Tag
{
    /**
     * Supplied by the container through setPageContext and setParent before the tag methods run.
     */
    private PageContext pageContext;
    private Tag parent;
//---------------------------------------------------------------------------------------------------------------------
    private String id;
    /**
     * Used as given: a relative path resolves against the process working directory, not the web
     * application root, and null makes new File throw NullPointerException.
     */
    private String path;
    /**
     * null accepts every name.
     */
    private String pattern;

//---------------------------------------------------------------------------------------------------------------------
    public lastFileTag()
    {
        super();

        id = null;
        path = null;
        pattern = null;
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setId( String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return( id);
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
    public void setPattern( String pattern)
    {
        this.pattern = pattern;
    }

    public String getPattern()
    {
        return( pattern);
    }

//---------------------------------------------------------------------------------------------------------------------
    public int doStartTag() throws JspException
    {
        return( Tag.SKIP_BODY );
    }

//---------------------------------------------------------------------------------------------------------------------
    public int doEndTag() throws JspException
    {
        // Locals copy the fields, so dropData at the end can clear the fields while this method
        // still holds the values.
        String id     = getId();
        String path   = getPath();
        String sep    = System.getProperty( "file.separator");
        String fName  = "";
        String[] dirList;
        boolean  ok = true;
        File  dir;

        // Read folder
        dir = new File( path);
        if( dir == null) ok = false;
        else
        if( dir.isDirectory() == false || dir.canRead() == false) ok = false;
        // Runs even when ok is already false; a null result, for a non-directory or an I/O error,
        // also clears ok.
        if( (dirList = dir.list()) == null)             ok = false;

        if( ok)
        {
            File       file;
            List       files = new ArrayList();
            // Appends the separator so each entry name can be joined straight onto the path.
            if( path.endsWith( sep) == false) path = path + sep;
            for( int i=0; i < dirList.length; i++)
            {
                file = new File( path + dirList[i]);
                // Only readable regular files matching the pattern count; directories are skipped.
                if( file != null && file.isFile() && file.canRead() && Pattern.validFile( dirList[i], pattern) )
                {
                    files.add( new FileObject(file));
                }
            }

            if( files.size() > 0)
            {
                // Oldest first, so the last element is the newest; Collections.sort is stable, so
                // among equal times the entry last in File.list() order wins.
                Collections.sort( files, new TimeComparator());
                fName = ((FileObject)files.get( files.size()-1)).getName();
            }
        }

        // With id, the name goes to a page attribute that strVariable declares as a variable after
        // the tag; without it the name is printed, possibly as an empty string.
        if( id != null)
        {
            pageContext.setAttribute( id, fName, PageContext.PAGE_SCOPE);
        }
        else
        {
            try
            {
                pageContext.getOut().write( fName);
            }
            catch( IOException ex)
            {
                throw new JspException( "IO Error: " + ex.getMessage());
            }
        }

        // Clears the settings so a reused handler keeps no id, path or pattern from this use.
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
        id = null;
        path = null;
        pattern = null;
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setPageContext( PageContext pageContext)
    {
        this.pageContext = pageContext;
    }

//---------------------------------------------------------------------------------------------------------------------
    public void setParent( Tag parent)
    {
        this.parent = parent;
    }

//---------------------------------------------------------------------------------------------------------------------
    public Tag getParent()
    {
        return( parent);
    }

}
