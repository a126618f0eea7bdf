package br.alrorio.laps.jlapsapi.jsapi;

public class RecognitionThread extends Thread {
	boolean pleasewait = false;

	@Override
	public void run() {
		startRecognition();
		while (true) {
			synchronized (this) {
				// Blocks on this monitor while pleasewait is true; startRecognition clears the
				// flag and calls notify.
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

	private void startRecognition() {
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
