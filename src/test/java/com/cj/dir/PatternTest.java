/*
 * Tests Pattern.validFile, the name matcher that the listing tags use. A null pattern or a lone
 * star matches any name. Each star stands for a run of characters, and literal parts must cover
 * the whole name at both ends.
 */
package com.cj.dir;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

//=====================================================================================================================
//=====================================================================================================================
public class PatternTest
{

    @Test
    public void noPatternOrStarMatchesAll()
    {
        assertTrue( Pattern.validFile( "a.txt", null));
        assertTrue( Pattern.validFile( "a.txt", "*"));
    }

    @Test
    public void leadingStarIsSuffixTest()
    {
        assertTrue( Pattern.validFile( "a.txt", "*.txt"));
        assertFalse( Pattern.validFile( "a.txt.bak", "*.txt"));
        // After the leading star, the rest of the pattern is compared as a literal suffix, star
        // included, so "xa*b" passes.
        assertTrue( Pattern.validFile( "xa*b", "*a*b"));
        // "xab" fails even though the star could match nothing.
        assertFalse( Pattern.validFile( "xab", "*a*b"));
    }

    @Test
    public void literalsAnchorBothEnds()
    {
        assertTrue( Pattern.validFile( "abc", "abc"));
        assertFalse( Pattern.validFile( "abcd", "abc"));
        assertFalse( Pattern.validFile( "xabc", "abc"));
        assertTrue( Pattern.validFile( "abcd", "ab*"));
        // The star spans "-b", and ".c" must then end the name exactly.
        assertTrue( Pattern.validFile( "a-b.c", "a*.c"));
        assertFalse( Pattern.validFile( "a-b.cx", "a*.c"));
        assertTrue( Pattern.validFile( "a1b2c", "a*b*c"));
    }

    @Test
    public void doubleStarMatchesNothing()
    {
        // Two stars in a row reject even a name that would fit with empty runs.
        assertFalse( Pattern.validFile( "ab", "a**b"));
    }

}
