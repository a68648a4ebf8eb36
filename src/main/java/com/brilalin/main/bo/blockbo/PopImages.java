/*
 * Carries a display-drive availability flag and the times of up to two POP pictures, all as
 * strings, each set on its own.
 */
package com.brilalin.main.bo.blockbo;

/** POP picture times. */
public class PopImages {
    private String isDDAvalible;
    private String firstPopImageTime;
    private String secondPopImageTime;

    public void setIsDDAvalible(String isDDAvalible) { this.isDDAvalible = isDDAvalible; }
    public void setFirstPopImageTime(String firstPopImageTime) { this.firstPopImageTime = firstPopImageTime; }
    public void setSecondPopImageTime(String secondPopImageTime) { this.secondPopImageTime = secondPopImageTime; }
}
