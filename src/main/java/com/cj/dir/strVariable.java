/*
 * Declares, when an id attribute is given, one String scripting variable named by it and available
 * from the end of the tag onward, matching the page attribute lastFileTag sets in doEndTag.
 */
package com.cj.dir;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

//=====================================================================================================================
//=====================================================================================================================
public class strVariable extends TagExtraInfo
{

    public VariableInfo[] getVariableInfo( TagData data)
    {
        String id = data.getAttributeString( "id");
        // Without id no variable is declared, and lastFileTag prints the name instead.
        if( id == null) return( null);

        VariableInfo vStr = new VariableInfo( id,
                                              "java.lang.String",
                                              true,
                                              VariableInfo.AT_END);

        return( new VariableInfo[] { vStr });
    }

}
