package com.dalrivo.swing;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Jtextfield formatter factory to allow user to enter float, or integer percent.
 */
@SuppressWarnings("serial")
public class ZPercentFormatterFactory extends DefaultFormatterFactory
{
	@SuppressWarnings("WeakerAccess")
	public ZPercentFormatterFactory()
	{
		NumberFormat percentDisplayFormat = NumberFormat.getPercentInstance();
		final String percentSuffix = ((DecimalFormat) percentDisplayFormat).getPositiveSuffix();
		NumberFormatter percentEditFormatter = new NumberFormatter(percentDisplayFormat){
			@Override
			public Object stringToValue(String s) throws ParseException
			{
				// Whatever the user enters the string must be a percentage (i.e. end with the format's
				// own suffix, "%" or a no-break space and "%")
				//  could be : "10 %", "10%", "10  %", "10",etc. Fix it.
				final String percentString = s.replaceFirst("[\\s\\u00a0]*%*$", percentSuffix);
				return super.stringToValue(percentString);
			}
		};
		percentEditFormatter.setValueClass(Float.class);
		setDefaultFormatter(new NumberFormatter(percentDisplayFormat));
		setDisplayFormatter(new NumberFormatter(percentDisplayFormat));
		setEditFormatter(percentEditFormatter);
	}
}
