package br.alrorio.laps.jlapsapi.jsapi;

public class RecognitionThread extends Thread {
	boolean pleasewait = false;

	@Override
	public void run() {
		startRecognition();
		while (true) {
			synchronized (this) {
				// Blocks on this monitor while pleasewait is true; startRecognition, called after
				// stopRecognition, clears the flag and calls notify.
				while (pleasewait) {
					try {
						wait();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void startRecognition() {
		synchronized (this) {
			pleasewait = false;
			notify();
		}
	}

	public void stopRecognition() {
		synchronized (this) {
			pleasewait = true;
		}
	}
}
