/*
 * Declares to the JSP translator the three scripting variables dirTag publishes in page scope: the
 * entry name as String, the size as Long and the date as Date. Their names come from the tag's
 * fileName, fileSize and fileDate attributes, and each is NESTED, so it exists only inside the tag
 * body.
 */
package com.cj.dir;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

//=====================================================================================================================
//=====================================================================================================================
public class fileVariables extends TagExtraInfo
{

    public VariableInfo[] getVariableInfo( TagData data)
    {
        String fileName = data.getAttributeString( "fileName");
        String fileSize = data.getAttributeString( "fileSize");
        String fileDate = data.getAttributeString( "fileDate");

        // An omitted attribute falls back to the same default dirTag uses, keeping the declared
        // names in step with the attributes it sets.
        if( fileName == null) fileName = "fileName";
        if( fileSize == null) fileSize = "fileSize";
        if( fileDate == null) fileDate = "fileDate";

        // true makes the translator declare each as a new variable.
        VariableInfo vStr = new VariableInfo( fileName,
                                              "java.lang.String",
                                              true,
                                              VariableInfo.NESTED);

        VariableInfo vLng = new VariableInfo( fileSize,
                                              "java.lang.Long",
                                              true,
                                              VariableInfo.NESTED);

        VariableInfo vDat = new VariableInfo( fileDate,
                                              "java.util.Date",
                                              true,
                                              VariableInfo.NESTED);

        return( new VariableInfo[] { vStr, vLng, vDat });
    }

}
