/*
 * Reports whether two string lists share at least one value by intersecting hash-set copies of
 * them; a null list on either side gives false.
 */
package net.zenvotro.winbase.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UtilsStringList {

	/**判断两个StringList，是否含有同样的String
	 * @param aList
	 * @param bList
	 * @return 如果有相同的String返回true,否则false
	 */
	public static boolean haveSameString(final List<String> aList, final List<String> bList){

		boolean ret = false;

		if(aList == null || bList == null){
			return ret;
		}

		Set<String> s1 = new HashSet<String>(aList);

		Set<String> s2 = new HashSet<String>(bList);

        // retainAll changes only the copy s1 and leaves the caller's lists untouched; e.g. [a, b]
        // and [b, c] leave s1 = {b}, so the result is true.
        s1.retainAll(s2);

        if(s1.size() > 0) {
        	ret = true;
        }

        return ret;
	}
}
