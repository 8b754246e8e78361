package io.presage.services;

/**
 * A Presage service listener.
 * 
 * This listener allows an external class to interact directly with the Presage
 * service.
 * 
 * 
 */
public interface PresageServiceListener {

	/**
	 * Resumes the Presage service and adds the paused time to the tick count.
	 */
	public void resume();

	/**
	 * Pauses the Presage service.
	 */
	public void pause();

	/**
	 * Updates a schedule if needed.
	 * 
	 * @param taskName
	 *            The key of the registered task.
	 * @param schedule
	 *            The new schedule.
	 */
	public void updateSchedule(String taskName, Schedule schedule);

}
