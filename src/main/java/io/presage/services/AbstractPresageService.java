package io.presage.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import io.presage.Presage;
import io.presage.services.tasks.Task;
import io.presage.utils.DeviceInfo;
import io.presage.utils.ExecutorProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import org.apache.log4j.Logger;

/**
 * Base Presage service that runs registered tasks on a one-second tick.
 * 
 */
public abstract class AbstractPresageService extends Service implements
		PresageServiceListener {

	/**
	 * Main presage service logger.
	 */
	static Logger logger = Logger.getLogger(AbstractPresageService.class);

	/**
	 * A high-level timer that ticks every second.
	 */
	Timer timer;

	/**
	 * Initial run of all registered tasks.
	 */
	AsyncTask<Void, Void, String> startTask;

	/**
	 * Current tick.
	 */
	long tickCount = 0;

	/**
	 * Whether the ticker is running or not.
	 */
	boolean tickRunning = false;

	/**
	 * Time the service was paused, in seconds, or {@code 0} when not paused.
	 */
	long pauseStart = 0;

	/**
	 * Whether the tasks have been initialized.
	 */
	private boolean started = false;

	/**
	 * Whether the initial run of all tasks is still to be done.
	 */
	private boolean firstStart = true;

	/**
	 * Whether a resume was requested before the tasks were initialized.
	 */
	private boolean pendingStart = true;

	/**
	 * A registry of tick handled tasks.
	 */
	HashMap<String, Task> tasks;

	/**
	 * A registry of tick handled tasks schedule.
	 */
	HashMap<String, Schedule> schedules;

	/**
	 * Runs due tasks on the main thread after each tick.
	 */
	final Handler tickHandler = new TickHandler(this, Looper.getMainLooper());

	/**
	 * Looper of the worker thread that handles start commands.
	 */
	private volatile Looper looper;

	/**
	 * Handler of start commands.
	 */
	private volatile MessageHandler messageHandler;

	public AbstractPresageService() {
		logger.info("Create");
		Presage.getInstance().setService(this);
		tasks = new HashMap<String, Task>();
		schedules = new HashMap<String, Schedule>();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public abstract void initTasks();

	/**
	 * Register a single task.
	 * 
	 * @param task
	 *            The {@code Task} to register.
	 * @param key
	 *            The key the task is registered under.
	 * @param schedule
	 *            The schedule of the task.
	 */
	public final void registerTask(Task task, String key, Schedule schedule) {

		/*
		 * Get required device capacities and test them against this device
		 * capacities, if this device does not provide those then it is unable to
		 * run this task.
		 */
		if (!DeviceInfo.getInstance().hasCapability(task.getRequiredCapability())) {
			return;
		}

		tasks.put(key, task);
		schedules.put(key, schedule);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * io.presage.services.PresageServiceListener#updateSchedule(java.lang.String
	 * , io.presage.services.Schedule)
	 */
	@Override
	public final void updateSchedule(String taskName, Schedule schedule) {
		if (taskName == null || schedule == null) {
			return;
		}
		if (!schedules.containsKey(taskName)) {
			return;
		}
		Schedule currentSchedule = schedules.get(taskName);
		if (!currentSchedule.equals(schedule)) {
			schedules.put(taskName, schedule);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ContextWrapper#attachBaseContext(android.content.Context
	 * )
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see io.presage.services.PresageServiceListener#resume()
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void resume() {

		/*
		 * Add initial pause time to total tick count.
		 */
		if (pauseStart > 0) {
			tickCount += ((new Date().getTime() / 1000L) - pauseStart);

			/*
			 * Reset pause time.
			 */
			pauseStart = 0;
		}

		/*
		 * If the tasks are not initialized yet, resume once onCreate has
		 * initialized them.
		 */
		if (!started) {
			pendingStart = true;
			return;
		}

		/*
		 * Run initial service work task.
		 */
		if (firstStart && tasks.size() > 0) {
			firstStart = false;
			startTask = new ServiceWorkTask(this);
			startTask.executeOnExecutor(ExecutorProvider.getExecutor(), new Void[0]);
		}
	}

	/**
	 * Records the time the service was paused, in seconds.
	 */
	@Override
	public final void pause() {
		pauseStart = new Date().getTime() / 1000L;
	}

	protected final void startTimer() {
		cancelTimer();
		/*
		 * Make sure Presage has an application set.
		 */
		if (!Presage.getInstance().isApplicationSet()) {
			Presage.getInstance().setApplication(getApplication());
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TickTask(this), 1000L, 1000L);
		resume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		/*
		 * Start a worker thread that handles start commands.
		 */
		HandlerThread thread = new HandlerThread("IntentService[Presage]");
		thread.start();
		looper = thread.getLooper();
		messageHandler = new MessageHandler(looper);
		/*
		 * Make sure Presage has an application set.
		 */
		if (!Presage.getInstance().isApplicationSet()) {
			Presage.getInstance().setApplication(getApplication());
		}
		/*
		 * Initialize your tasks here.
		 */
		initTasks();
		started = true;

		/*
		 * If resume was requested before the tasks were initialized, resume
		 * now.
		 */
		if (pendingStart) {
			pendingStart = false;
			resume();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		looper.quit();
		cancelTimer();
		if (startTask != null) {
			startTask.cancel(false);
		}
		for (Task task : tasks.values()) {
			task.release();
		}
		tasks.clear();
		schedules.clear();
		tasks = null;
		schedules = null;
		cancelTimer();
		Presage.getInstance().setService(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	public void onStart(Intent intent, int startId) {
		Message msg = messageHandler.obtainMessage();
		msg.arg1 = startId;
		msg.obj = intent;
		messageHandler.sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		return START_STICKY;
	}

	/**
	 * 
	 * Starts the timer when a start command is received.
	 * 
	 * 
	 */
	private final class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		public final void handleMessage(Message msg) {
			startTimer();
		}

	}

}
