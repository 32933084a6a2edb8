/*
 * Holds shared chat texts with color codes; TeamJoin carries a %team% placeholder for a caller to
 * fill in.
 */
package at.obvirex.basewarsunlimited.util;

public class Messages {

    public static String StartMessage = "§aDas Spiel Startet!";
    public static String TeamJoin = "§aDu bist das Team §6%team% §abeigetreten!";
}
