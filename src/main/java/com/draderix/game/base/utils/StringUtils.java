/*
 * Static helpers for joining and left-padding strings.
 */
package com.draderix.game.base.utils;

public class StringUtils {
	/**
	 * Puts glue only between items, so {"a","b"} with "-" gives "a-b"; an empty array gives an
	 * empty string.
	 */
	public static String combine(String[] s, String glue)
	{
	  int k=s.length;
	  if (k==0)
	    return "";
	  StringBuilder out=new StringBuilder();
	  out.append(s[0]);
	  for (int x=1;x<k;++x)
	    out.append(glue).append(s[x]);
	  return out.toString();
	}
	
	public static String padLeft(final String org, final String padStr, final int length) {
	    String s = org;
	    if (s.length() < length) {
		        StringBuilder out = new StringBuilder();
		        int len = s.length();
		        // Counts pad repetitions, not characters, so padLeft("7","0",3) gives "007".
		        for (int i = 0; i < length - len; i++) {
		           out.append(padStr);
		        }
		        out.append(s);
		        s = out.toString();
	    }
		    return s;
	}
}
