package io.presage.services;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScheduleTest {

    @Test
    public void everySecondIsDueOnEveryTick() {
        Schedule schedule = Schedule.everySecond();
        for (long tick = 1; tick <= 3; tick++) {
            assertTrue(schedule.isDue(tick));
            schedule.advance(tick);
        }
    }
}
