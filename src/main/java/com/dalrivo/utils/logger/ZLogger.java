package com.dalrivo.utils.logger;

import org.apache.log4j.Logger;

/** The project's logger: hands each message on to the log4j logger it wraps. */
public class ZLogger {
	private final Logger logger;

	ZLogger(Logger logger) {
		this.logger = logger;
	}

	public void debug(Object message) {
		logger.debug(message);
	}

	public void error(String message, Throwable t) {
		logger.error(message, t);
	}
}
