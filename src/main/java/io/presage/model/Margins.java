/*
 * Plain holder for four integer margins, one per side.
 */
package io.presage.model;

public class Margins {
    public int bottom;
    public int left;
    public int right;
    public int top;
}
