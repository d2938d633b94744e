/*
 * Orders FileObject entries ascending by comparing their getName() values with compareTo; an
 * argument that is not a FileObject throws ClassCastException.
 */
package com.cj.dir;

import java.util.Comparator;

//=====================================================================================================================
//=====================================================================================================================
public class NameComparator implements Comparator
{

    public int compare( Object oFile1, Object oFile2)
    {
         return( ((FileObject)oFile1).getName().compareTo(((FileObject)oFile2).getName()) );
    }

}
