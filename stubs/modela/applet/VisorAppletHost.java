/*
 * STAND-IN FOR THE BROWSER PLUG-IN (not part of the product).
 * ModelaApplet was meant to be hosted by a browser applet plug-in, which these machines do not
 * have. This example does only the host's part: an AppletStub that hands the applet its
 * parameters urlDDP (first argument) and, when given, urlExp (second argument), a frame holding
 * the applet, then init() and start(). Without arguments the applet gets no urlDDP and shows its
 * own error.
 *
 *   java modela.applet.VisorAppletHost [urlDDP [urlExp]]
 */
package modela.applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class VisorAppletHost implements AppletStub {

	private final String urlDDP;
	private final String urlExp;

	public VisorAppletHost(String urlDDP, String urlExp) {
		this.urlDDP = urlDDP;
		this.urlExp = urlExp;
	}

	public static void main(final String[] args) throws Exception {
		// Everything runs on the event thread: the applet changes its components while the frame
		// is already showing.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ModelaApplet applet = new ModelaApplet();
				applet.setStub(new VisorAppletHost(args.length > 0 ? args[0] : null,
				                                   args.length > 1 ? args[1] : null));

				JFrame frame = new JFrame("Model@ - Visor");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(applet);
				frame.setSize(1024, 720);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);

				applet.init();
				applet.start();
				frame.validate();
			}
		});
	}

	public String getParameter(String name) {
		if ("urlDDP".equals(name)) return urlDDP;
		if ("urlExp".equals(name)) return urlExp;
		return null;
	}

	/**
	 * Always true, even before start(); a browser host reports active only between start() and
	 * stop().
	 */
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/** The applet never asks for its context. */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
