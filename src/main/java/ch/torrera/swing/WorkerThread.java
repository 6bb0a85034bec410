package ch.torrera.swing;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Task that makes all views managed by the view manager visible and brings them to the front,
 * then shuts down its executor.
 *
 */
public class WorkerThread implements Runnable {
	
	private int maxViewIndex;
	private ScheduledExecutorService executorServ;
	private List<Map.Entry<String, ViewInfo>> entries;

	public WorkerThread (int maxViewIndex, ScheduledExecutorService executorServ) {
		
		this.maxViewIndex = maxViewIndex; 
		this.executorServ = executorServ;			
	}
	
	@Override
	public void run () {
		
		// Redisplay the views

		processCommand();
		
		// Release ressources after usage
		
		executorServ.shutdown();		
	}

	/**
	 * 	Show all managed views and bring them to the front
	 */
	private void processCommand () {
				
		entries = ViewManager.getInstance().getEntries();
		
		for (Map.Entry<String, ViewInfo> entry: entries) {
	
			entry.getValue().getView().setVisible(true);
			entry.getValue().getView().toFront();
		}
	}
}
