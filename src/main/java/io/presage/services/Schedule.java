package io.presage.services;

/**
 * A schedule object that defines a scheduled task period.
 * 
 * A schedule period is based on seconds, not milliseconds. The smallest
 * interval is one second. A period can be one of the following:
 * 
 * - ONCE, the schedule is never due on a tick; such tasks only run in the
 * initial run of all tasks. - PERIODIC, the schedule is due every
 * specified number of seconds. - GREATER, the schedule is due as long as the
 * specified number of seconds have passed. - EVENT, the scheduled is due when
 * triggered externally.
 * 
 * 
 */
public final class Schedule {

	private enum Period {
		ONCE, // Once
		PERIODIC, // Every
		GREATER, // Greater than
		EVENT // External event
	}

	private Period period;

	/**
	 * True if run handler has been fired.
	 * 
	 * This is only used for EVENT schedules.
	 * 
	 * @see Period#EVENT
	 */
	private boolean eventFired = false;

	/**
	 * When set, {@link #advance(long)} leaves the schedule unchanged.
	 */
	private boolean paused = false;

	/**
	 * The period interval, in the unit chosen by setIntervalSeconds or
	 * setIntervalHours.
	 */
	private long interval = 0;

	/**
	 * Next due time of a GREATER schedule, in milliseconds.
	 */
	private long nextRun = -1;

	/**
	 * The parsed period interval in milliseconds.
	 */
	private long intervalMillis = 0;

	private Schedule() {
	}

	/**
	 * Create a schedule for a task that only runs in the initial run of all
	 * tasks.
	 * 
	 * @return The Schedule object.
	 */
	public static Schedule once() {
		Schedule schedule = new Schedule();
		schedule.period = Period.ONCE;
		return schedule;
	}

	/**
	 * Schedule a task to run at a specific interval.
	 * 
	 * Example usage: {@code Schedule.periodic(10).setIntervalSeconds();}
	 * 
	 * @param interval
	 *            The interval, in the unit set afterwards.
	 * @return The Schedule object.
	 */
	public static Schedule periodic(long interval) {
		Schedule schedule = new Schedule();
		schedule.interval = interval;
		schedule.period = Period.PERIODIC;
		return schedule;
	}

	/**
	 * Schedule a task to run every second.
	 * 
	 * @return The Schedule object.
	 */
	public static Schedule everySecond() {
		Schedule schedule = new Schedule();
		schedule.interval = 1;
		schedule.intervalMillis = 1000L;
		schedule.period = Period.PERIODIC;
		return schedule;
	}

	/**
	 * Schedule a task to run once every period of time is past since the last
	 * run.
	 * 
	 * Example usage: {@code Schedule.greaterThan(3).setIntervalHours();}
	 * 
	 * @param interval
	 *            The interval, in the unit set afterwards.
	 * @return The Schedule object.
	 */
	public static Schedule greaterThan(long interval) {
		Schedule schedule = new Schedule();
		schedule.interval = interval;
		schedule.period = Period.GREATER;
		return schedule;
	}

	/**
	 * Schedule a task to run on external event trigger.
	 * 
	 * @return The Schedule object.
	 */
	public static Schedule event() {
		Schedule schedule = new Schedule();
		schedule.period = Period.EVENT;
		return schedule;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Returns whether or not this schedule is due based on passed ticks since
	 * service start.
	 * 
	 * @param tick
	 *            The ticks since service have started.
	 * @return True if the schedule is due, false otherwise.
	 */
	public final boolean isDue(long tick) {
		switch (period) {
		case ONCE: {
			/*
			 * Once tasks are handled once on startup and never afterwards.
			 */
			break;
		}

		case PERIODIC: {
			/*
			 * Periodic tasks are handled every N times.
			 */
			if ((tick % (intervalMillis / 1000L)) == 0) {
				return true;
			}
			break;
		}

		case GREATER: {
			/*
			 * Greater-than tasks are handled whenever N seconds have passed
			 * since the previous run.
			 */
			if (nextRun == -1) {
				nextRun = intervalMillis;
			}
			if ((tick / (nextRun / 1000L)) >= 1) {
				return true;
			}
			break;
		}

		case EVENT: {
			/*
			 * Event tasks are handled when externally fired.
			 */
			if (eventFired) {
				return true;
			}
		}
		}
		return false;
	}

	/**
	 * Advances run clock forward.
	 * 
	 * @param tick
	 *            Increments the schedule for the tick if needed.
	 */
	public final void advance(long tick) {
		if (paused) {
			return;
		}
		switch (period) {
		case GREATER: {
			while (tick >= (nextRun / 1000L)) {
				nextRun += intervalMillis;
			}
			break;
		}

		case EVENT:
			eventFired = false;
			break;

		default:
			break;
		}
	}

	/**
	 * Returns whether or not this is a {@code ONCE} schedule.
	 * 
	 * @return True if this schedule is of type {@code ONCE}, false otherwise.
	 * @see Period#ONCE
	 */
	public final boolean isOnce() {
		if (period == Period.ONCE) {
			return true;
		}
		return false;
	}

	/**
	 * Parses provided intervals in seconds.
	 * 
	 * @return The Schedule object.
	 */
	public final Schedule setIntervalSeconds() {
		intervalMillis = interval * 1000L;
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {
		Schedule schedule = (Schedule) obj;
		if (schedule.period == this.period && schedule.interval == this.interval
				&& schedule.intervalMillis == this.intervalMillis) {
			return true;
		}
		return false;
	}

	/**
	 * Parses provided intervals in hours.
	 * 
	 * @return The Schedule object.
	 */
	public final Schedule setIntervalHours() {
		intervalMillis = interval * 1000L * 60L * 60L;
		return this;
	}

	/**
	 * Fires an EVENT schedule.
	 * 
	 * @see Period#EVENT
	 */
	public final void fireEvent() {
		if (period == Period.EVENT) {
			eventFired = true;
		}
	}

}
