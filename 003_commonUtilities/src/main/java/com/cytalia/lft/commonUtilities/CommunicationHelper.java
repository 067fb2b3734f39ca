package com.cytalia.lft.commonUtilities;

import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;
import java.net.Socket;

public class CommunicationHelper {

	private static ILeanFTLogger logger = Logger.getLogger(CommunicationHelper.class);

	/**
	 * Any IOException while connecting to localhost, not only a refused connection, counts as the
	 * port being free.
	 */
	private static boolean isPortAvailable(int port) {
		logger.debug("Testing port " + port);
		Socket s = null;
		try {
			s = new Socket("localhost", port);

			// If the code makes it this far without an exception it means
			// something is using the port and has responded.
			logger.debug("The port " + port + " is not available.");
			return false;
		} catch (IOException e) {
			logger.debug("The port " + port + " is available.");
			return true;
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					logger.error("An error occurred when closing the socket with port " + port);
				}
			}
		}
	}

	/**
	 * This method starts looking for a free port beginning with
	 * beginningPortNumber
	 * 
	 * @param beginningPortNumber
	 *            the number to start looking for a port
	 * @return a free port
	 */
	public static int findFreePort(int beginningPortNumber) {
		logger.info("Finding free port beginning with " + beginningPortNumber);
		// Ports are probed one at a time upward from the start; the first one nothing answers on
		// is returned.
		while (!isPortAvailable(beginningPortNumber)) {
			beginningPortNumber++;
		}
		logger.info("The free port found is " + beginningPortNumber);
		return beginningPortNumber;
	}
}
