package com.hp.whatstring;

/**
 * Name: Version Description: Invoking this java file will display version
 * information in the standard output stream in the following way:
 * Product Name: NNNNNNNNN Version: V.VV.VV
 * <Command Name> Build JDK: JDK, runtime and VM version of the build;
 * Build Date: date of the build; Build id: RCS build id of the package
 * 
 */

public class Version {
	/**
	 * Prints fixed build strings; args is never read, so any arguments give the same output.
	 */
	public static void main(String[] args) {
		String java_version;
		String buildnum;
		String builddate;
		String rcsbuildid;
		// This text is fixed at build time, not read from the running JVM, so it describes the
		// build machine.
		java_version =  "1.4.2.04 Runtime Environment, Standard Edition (build "
			+"1.4.2.04-040628-18:09) Server VM (build 1.4.2"
			+" 1.4.2.04-040628-20:03-PA_RISC2.0 PA2.0 (aCC_AP),"
			+" mixed mode)";
  
// Version information for the HP Continental Clusters 
		buildnum= "A.05.00";

// Build date
		builddate = "Tue Sep 21 16:10:25 PDT 2004";

// RCS build id
		rcsbuildid = "dr_a0500_1111_rel_vw";
		System.out.println("\tProduct Name: HP Continentalclusters"
						+ " Version: " + buildnum);
		System.out.println("\tContinentalClusters cmviewconcl");
		System.out.println("\tBuild JDK:\t" + java_version);
		System.out.println("\tBuild date:\t" + builddate);
		System.out.println("\tBuild id:\t" + rcsbuildid);
		// Always exits with status 0, so callers checking the exit status see success.
		System.exit(0);
	}  //End of Main
}  // end of Version class
