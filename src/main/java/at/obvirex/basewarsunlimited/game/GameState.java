/*
 * Names the three game phases that the listeners check before they allow or block actions.
 */
package at.obvirex.basewarsunlimited.game;

public enum GameState {
    LOBBY,
    INGAME,
    ENDING;
}
