/*
 * Orders FileObject entries oldest first by the getTime() values of their getDate(); lastFileTag
 * sorts with it and takes the last entry.
 */
package com.cj.dir;

import java.util.Comparator;

//=====================================================================================================================
//=====================================================================================================================
public class TimeComparator implements Comparator
{

    public int compare( Object oFile1, Object oFile2)
    {
          long t1 = ((FileObject)oFile1).getDate().getTime();
          long t2 = ((FileObject)oFile2).getDate().getTime();

          // Explicit comparisons avoid casting a long difference to int.
          if( t1 < t2) return(-1);
          if( t1 == t2) return( 0);
          return( 1);
    }

}
