/*
 * Public fields for one entry of a game-related user list, with distance as a float and last login
 * kept as text.
 */
package com.selnoza.protocol;

public class GameGodListModel {
	public String userId;
    public String loginId;
    public int godId;
    public String gameId;
    public String gameName;
    public String userName;
    public int degree;
    public int age;
    public String sex;
    public int hotNum;
    public int sqStatus;
    public String lastLogin;
    public String leave;
    public float distance;
    public String photoPath;
}
