package com.dalrivo.utils.logger;

import org.apache.log4j.Logger;

public class ZLoggerFactory {

	/** @return a ZLogger writing to the log4j logger of the given class */
	public static ZLogger build(Class<?> clazz) {
		return new ZLogger(Logger.getLogger(clazz));
	}
}
