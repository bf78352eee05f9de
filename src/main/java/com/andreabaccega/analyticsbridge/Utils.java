package com.andreabaccega.analyticsbridge;

public class Utils {
	
	/**
	 * Returns a pseudo-random non-negative number, at most
	 * <code>Integer.MAX_VALUE</code>.
	 *
	 * @return Random value between 0 and <code>Integer.MAX_VALUE</code>, inclusive.
	 */
	public static long generate32bitRandom()
	    {
		    // Math.random() is below 1, but rounding can still reach Integer.MAX_VALUE, so both
		    // ends are inclusive.
		    return Math.round(Math.random() * Integer.MAX_VALUE);
	    }
	
	
		/**
	     * Generate a numeric identifier for the given string
	     * 
	     * @param input The string to hash
	     * @return The hash value, 1 for a null or empty string.
	     *            Guaranteed to be non-negative.
	     */
	    public static  int generateHash(final String input) {
			int hash = 1;
	        if (input == null || input.length() == 0) return hash;
	
	        // From here on the seed is 0; only null or empty input yields 1.
	        hash = 0;
	        for (int i = input.length() - 1; i >= 0; i--) {
	            int ord = (int)input.charAt(i);
	            // The masked term stays under 2^28 and ord + (ord << 14) under 2^30 for any char,
	            // so the sum never reaches the sign bit.
	            hash = ((hash << 6) & 0xfffffff) + ord + (ord << 14);
	            int leftMostSevenBits = hash & 0xfe00000;
	            if (leftMostSevenBits != 0) {
	                // Folds bits 21-27 back into the low bits.
	                hash ^= leftMostSevenBits >> 21;
	            }
	        }
	        return hash;
	    }
	    
	    
	    /**
	     * Generate an URL valid string, starting from the title of a page
	     * 
	     * @param title The title
	     * @return An URL-friendly string value 
	     */
	    public static  String generateUrlFromTitle(String title) {
	        String res = title.toLowerCase();
	        res = res.replaceAll("[^a-z0-9\\-/ ]", "");
	        res = res.replaceAll(" ", "-");
	        // Spaces become hyphens first, so "a - b" turns into "a---b" and then collapses to
	        // "a-b".
	        res = res.replaceAll("-{2,}", "-");
	        return res;
	    }
	    
	    
		 /**
	     * Hash value of the given domain
	     * 
	     * @param url The domain
	     * @return The hash value, 0 for a null or empty domain.
	     */
	    public static  int getDomainHash(String url) {
	        // Unlike generateHash, null or empty input gives 0 here, not 1.
	        return ((url == null) || (url.length() == 0)) ? 0 : generateHash(url);
	    }
}
