/*
 * Mutable width and height pair; the no-argument constructor gives a 0 by 0 frame.
 */
package com.soltebex.util;

public class MNGFrame {
        private int mWidth = 0;
        private int mHeight = 0;
        
        public MNGFrame() {
        	
        }
        
        /**
         * Arguments come in width, height order, even though height is assigned first.
         */
        public MNGFrame(int width, int height) {
                this.mHeight = height;
                this.mWidth = width;
        }

        public int getHeight() {
                return mHeight;
        }

        public int getWidth() {
                return mWidth;
        }

        public void setHeight(int height) {
                this.mHeight = height;
        }

        public void setWidth(int width) {
                this.mWidth = width;
        }
        
}
