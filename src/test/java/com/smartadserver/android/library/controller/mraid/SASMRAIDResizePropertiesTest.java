package com.smartadserver.android.library.controller.mraid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SASMRAIDResizePropertiesTest {

    @Test
    public void bottomLeftClosePositionIsSlotTwo() throws Exception {
        SASMRAIDResizeProperties properties = new SASMRAIDResizeProperties();
        properties.updateFromJSON("{\"customClosePosition\":\"bottom-left\",\"width\":300}");

        assertEquals(2, properties.getCustomClosePositionAsInt());
        assertEquals(300, properties.width);
    }
}
