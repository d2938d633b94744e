/*
 * Orders FileObject entries newest first by the getTime() values of their getDate(); dirTag
 * applies it for sort value "2".
 */
package com.cj.dir;

import java.util.Comparator;

//=====================================================================================================================
//=====================================================================================================================
public class ReverseTimeComparator implements Comparator
{

    public int compare( Object oFile1, Object oFile2)
    {
          long t1 = ((FileObject)oFile1).getDate().getTime();
          long t2 = ((FileObject)oFile2).getDate().getTime();

          // Explicit comparisons avoid casting a long difference to int.
          if( t1 < t2) return( 1);
          if( t1 == t2) return( 0);
          return( -1);
    }

}
