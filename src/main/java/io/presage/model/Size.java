/*
 * Plain holder for an integer width and height.
 */
package io.presage.model;

public class Size {
    public int height;
    public int width;
}
