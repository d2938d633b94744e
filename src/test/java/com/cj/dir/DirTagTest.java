/*
 * Tests the dirTag handler, which lists the entries of a folder and exposes each entry's name,
 * size and date as page attributes. They also test fileVariables, which declares those attributes
 * as scripting variables. Helpers create files with fixed contents and modification times under a
 * temporary folder, configure a tag, and drive it through the container's start, body and end
 * calls. The text the body printed shows the listing order, and the attributes left by the last
 * pass show the entry values.
 */
package com.cj.dir;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

//=====================================================================================================================
//=====================================================================================================================
public class DirTagTest
{
    /**
     * Each test gets a fresh folder, which serves both as the web application root and as the
     * folder being listed.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * Set by run and read afterwards, so tests can inspect the attributes left behind by the last
     * listed entry.
     */
    private MockPageContext page;

//---------------------------------------------------------------------------------------------------------------------
    private File file( String name, String text, long time) throws Exception
    {
        File f = new File( root.getRoot(), name);
        // Needed for nested names such as "docs/b.log", whose parent folder does not exist yet.
        f.getParentFile().mkdirs();
        Files.write( f.toPath(), text.getBytes( "UTF-8"));
        // Set after writing, because the write itself updates the time; the distinct millisecond
        // values give the date sort a fixed order.
        f.setLastModified( time);
        return( f);
    }

    private dirTag tag( String path, String sort)
    {
        dirTag tag = new dirTag();
        tag.setPath( path);
        tag.setSort( sort);
        return( tag);
    }

    // Drives the handler as the container does, on a page whose web application root is the
    // temporary folder; the body prints the entry's name each time.
    private String run( dirTag tag) throws Exception
    {
        // The resource base points at the temporary folder, so relative paths such as "docs" and
        // "/" resolve inside it.
        page = new MockPageContext( new MockServletContext( "file:" + root.getRoot().getAbsolutePath()));
        tag.setPageContext( page);
        // The body runs only when the start call asks for buffering; the missing-folder test
        // relies on the body being skipped here.
        if( tag.doStartTag() == BodyTag.EVAL_BODY_BUFFERED)
        {
            // The printed text reaches the page output only if the tag writes the body content
            // out, and the expected strings check that it does.
            BodyContent body = new MockBodyContent( "", page.getOut());
            tag.setBodyContent( body);
            tag.doInitBody();
            // A do-while matches the container, which evaluates the body once before the first
            // doAfterBody, so the first entry must already be set before this loop.
            do body.print( page.getAttribute( "fileName") + ";");
            while( tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // Every case, including an empty or missing folder, must let the rest of the page run.
        assertEquals( Tag.EVAL_PAGE, tag.doEndTag());
        return( page.getContentAsString());
    }

//---------------------------------------------------------------------------------------------------------------------
    @Test
    public void listsFolderByNameWithSizeAndDate() throws Exception
    {
        // b.log is created first and holds 5 bytes; under sort "1" a.txt still prints first, so
        // the attributes afterwards describe b.log, the last entry.
        File log = file( "docs/b.log", "hello", 2000000L);
        file( "docs/a.txt", "abc", 3000000L);

        assertEquals( "a.txt;b.log;", run( tag( "docs", "1")));
        assertEquals( Long.valueOf( 5), page.getAttribute( "fileSize"));
        assertEquals( new Date( log.lastModified()), page.getAttribute( "fileDate"));
    }

    @Test
    public void rootPathListsWebApplicationRoot() throws Exception
    {
        file( "index.jsp", "x", 1000000L);
        file( "docs/a.txt", "x", 1000000L);

        // Lists the folder and the file together, in name order.
        assertEquals( "docs;index.jsp;", run( tag( "/", "1")));
    }

    @Test
    public void extPassesWholeItemsOnly() throws Exception
    {
        // "a.TXT" tests case, "b.xt" and "c.t" are tails of "txt", and "f.og" is a tail of "log";
        // none of these tails may pass.
        for( String name : new String[] { "a.TXT", "b.xt", "c.t", "d.log", "e", "f.og" }) file( name, "x", 1000000L);

        dirTag tag = tag( root.getRoot().getAbsolutePath(), "1");
        tag.setExt( "txt,log");
        assertEquals( "a.TXT;d.log;", run( tag));

        // An empty item lets names without an extension through.
        tag = tag( root.getRoot().getAbsolutePath(), "1");
        // The trailing comma adds the empty item that admits "e".
        tag.setExt( "log,");
        assertEquals( "d.log;e;", run( tag));
    }

    @Test
    public void patternSortAndKindFilters() throws Exception
    {
        file( "old.txt", "x", 1000000L);
        file( "new.txt", "x", 3000000L);
        file( "mid.log", "x", 2000000L);
        // The folder gets the current time, newer than every file, yet only the file-only run
        // below leaves it out.
        root.newFolder( "sub");

        dirTag tag = tag( root.getRoot().getAbsolutePath(), "2");
        tag.setPattern( "*.txt");
        // Sort "2" gives newest first: 3000000 before 1000000.
        assertEquals( "new.txt;old.txt;", run( tag));

        tag = tag( root.getRoot().getAbsolutePath(), "2");
        tag.setScanDir( false);
        assertEquals( "new.txt;mid.log;old.txt;", run( tag));

        tag = tag( root.getRoot().getAbsolutePath(), "1");
        tag.setScanFiles( false);
        assertEquals( "sub;", run( tag));
    }

    @Test
    public void missingFolderSkipsBody() throws Exception
    {
        // No folder and no output, yet the end call still returns EVAL_PAGE.
        assertEquals( "", run( tag( "missing", "1")));
    }

    @Test
    public void variablesAreNamedByDefaultOrByAttributes()
    {
        // Only the size variable is renamed; the other two keep their default names, in the order
        // name, size, date.
        VariableInfo[] vars = new fileVariables().getVariableInfo( new TagData( new Object[][] { { "fileSize", "len"} }));

        assertEquals( "fileName", vars[0].getVarName());
        assertEquals( "len", vars[1].getVarName());
        assertEquals( "java.lang.Long", vars[1].getClassName());
        assertEquals( "fileDate", vars[2].getVarName());
    }

}
