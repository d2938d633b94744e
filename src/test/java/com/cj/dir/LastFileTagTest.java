/*
 * Tests lastFileTag, which picks the most recently modified file in a folder, optionally limited
 * by a name pattern. Without an id the tag writes the name to the page; with one it stores the
 * name in a page attribute instead. Tests also check strVariable, which declares that attribute
 * only when an id is given. One page is shared by all runs in a test, so each run must overwrite
 * the attribute left by the one before.
 */
package com.cj.dir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockPageContext;

//=====================================================================================================================
//=====================================================================================================================
public class LastFileTagTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared across the runs in a test, so both the written output and the attributes accumulate.
     */
    private MockPageContext page = new MockPageContext();

//---------------------------------------------------------------------------------------------------------------------
    private void file( String name, long time) throws Exception
    {
        File f = folder.newFile( name);
        f.setLastModified( time);
    }

    private String run( String id, String path, String pattern) throws Exception
    {
        lastFileTag tag = new lastFileTag();
        tag.setPageContext( page);
        tag.setId( id);
        tag.setPath( path);
        tag.setPattern( pattern);
        // The tag has no body; all its work happens in these two calls.
        assertEquals( Tag.SKIP_BODY, tag.doStartTag());
        assertEquals( Tag.EVAL_PAGE, tag.doEndTag());
        return( page.getContentAsString());
    }

//---------------------------------------------------------------------------------------------------------------------
    @Test
    public void writesNewestMatchingFileName() throws Exception
    {
        file( "old.txt", 1000000L);
        file( "new.txt", 2000000L);
        file( "newest.log", 3000000L);
        // The folder is the newest entry and matches the pattern, and newest.log is the newest
        // file overall, so getting new.txt shows that folders and non-matching names are skipped.
        folder.newFolder( "newer.txt").setLastModified( 4000000L);

        assertEquals( "new.txt", run( null, folder.getRoot().getPath(), "*.txt"));
    }

    @Test
    public void idStoresNameInsteadOfWriting() throws Exception
    {
        file( "old.txt", 1000000L);
        file( "newest.log", 3000000L);

        // A null pattern considers every file, so the newest one, at 3000000, wins.
        assertEquals( "", run( "latest", folder.getRoot().getPath(), null));
        assertEquals( "newest.log", page.getAttribute( "latest"));

        assertEquals( "", run( "latest", folder.getRoot().getPath(), "*.doc"));
        // No match stores an empty string, replacing the earlier "newest.log" rather than leaving
        // it.
        assertEquals( "", page.getAttribute( "latest"));

        assertEquals( "", run( "latest", new File( folder.getRoot(), "missing").getPath(), null));
        // A missing folder is treated like no match.
        assertEquals( "", page.getAttribute( "latest"));
    }

    @Test
    public void variableIsDeclaredOnlyWithId()
    {
        // Without an id no variable is declared at all, so the result is null and not an empty
        // array.
        assertNull( new strVariable().getVariableInfo( new TagData( new Object[][] {})));

        VariableInfo[] vars = new strVariable().getVariableInfo( new TagData( new Object[][] { { "id", "latest"} }));
        assertEquals( "latest", vars[0].getVarName());
        // The variable becomes usable only after the end tag.
        assertEquals( VariableInfo.AT_END, vars[0].getScope());
    }

}
