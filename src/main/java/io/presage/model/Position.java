/*
 * Plain holder for an integer x and y coordinate pair.
 */
package io.presage.model;

public class Position {
    public int x;
    public int y;
}
