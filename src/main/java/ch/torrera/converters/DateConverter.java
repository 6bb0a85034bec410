/*
 * Converts between a Date property and its text for Beans Binding: forward formats with
 * DateTimeLib and reverse parses with it.
 */
package ch.torrera.converters;

import ch.torrera.datetime.DateTimeLib;

import java.util.Date;

import org.jdesktop.beansbinding.Converter;

public class DateConverter extends Converter<Date, String> {
    @Override
    public String convertForward(Date date) {       
        return DateTimeLib.dateToString(date);
    }

    @Override
    public Date convertReverse(String sDate) {        
        return DateTimeLib.parseDate(sDate);
    }
}
