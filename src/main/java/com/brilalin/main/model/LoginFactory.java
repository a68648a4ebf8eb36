/*
 * Picks a helper from an application name, compared case-insensitively, and a user number: six
 * audit-style names and PNG split on the number, Tertiary and Cadbury ignore it, and null or any
 * other name gives null.
 */
package com.brilalin.main.model;

public class LoginFactory {

	public static HelperInterface getInstance(String appName,int user){
		if(appName==null){
			return null;
		}else if(appName.equalsIgnoreCase("ICE Audit")||(appName.equalsIgnoreCase("Chiller")
				||(appName.equalsIgnoreCase("MMA Plus")|(appName.equalsIgnoreCase("MMA"))|(appName.equalsIgnoreCase("Chiller_Drive"))|(appName.equalsIgnoreCase("Hanger"))))){
			// Only 1 picks the regular helper; any other number picks the supervisor helper.
			if(user == 1){
				return new AuditLoginHelper();
			}else{
				return new AuditLoginSupervisorHelper();
			}
		}else if(appName.equalsIgnoreCase("Tertiary")){
			return new TertiaryLoginHelper();
		}else if(appName.equalsIgnoreCase("Cadbury")){
			return new CadburyLoginHelper();
		}else if(appName.equalsIgnoreCase("PNG")){
			if(user == 1){
				return new PNGLoginHelper();
			}else{
				return new PngLoginSupervisorHelper();
			}
		}
		return null;
	}
}
