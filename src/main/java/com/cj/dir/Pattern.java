/*
 * Tests a file name against a pattern in which each * stands for any run of characters, matching
 * case-sensitively and over the whole name; dirTag and lastFileTag use it as their name filter. A
 * null pattern accepts every name.
 */
package com.cj.dir;

import java.util.StringTokenizer;

//=====================================================================================================================
//=====================================================================================================================
public class Pattern
{

    public static boolean validFile( String fileName, String pattern)
    {
        if( pattern == null) return( true);
        if( pattern.equals( "*")) return( true);
        // A leading star reduces the test to a suffix check, with the rest of the pattern taken
        // literally, e.g. "*.txt" accepts "a.txt".
        if( pattern.indexOf( "*") == 0 ) return( fileName.endsWith( pattern.substring( 1) ) );

        StringTokenizer patterns;
        String          str       = fileName;
        String          token;
        String          prevToken;

        // The tokenizer also returns each * as its own token, so stars and literal runs alternate
        // in order.
        prevToken = ""; patterns = new StringTokenizer( pattern, "*", true);

        while( patterns.hasMoreTokens() )
        {
            token = patterns.nextToken();
            if( token.equals( "*") )
            {
                if( prevToken.equals( "*") ) return( false);
                prevToken = "*";
                // A trailing star accepts whatever text remains.
                if( !patterns.hasMoreTokens() ) return( true);
                token = patterns.nextToken();
                if( token.equals( "*") ) return( false);
                int ind;
                // Takes the first occurrence of the literal after the star and keeps the text
                // after it, e.g. "ab*.txt" on "abc.txt" leaves "" and matches, while on
                // "abc.txt.bak" it leaves ".bak" and fails.
                if( (ind = str.indexOf( token)) < 0 ) return( false);
                str = str.substring( ind + token.length());
                // The text after the star is now the previous token, so a later star is no double star.
                prevToken = "";
            }
            else
            {
                prevToken = "";
                // A literal run must sit at the current start of the remaining text; when it is
                // the pattern's last token it must also be all that remains.
                if( str.startsWith(token) == false ) return( false);
                if( patterns.hasMoreTokens() )  str = str.substring( token.length());
                else    return( str.equals(token) );
            }
        }

        // Reached after a star-and-literal step ends the pattern, so nothing may be left over.
        return( str.length() == 0 );
    }

}
