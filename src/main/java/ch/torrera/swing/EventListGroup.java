package ch.torrera.swing;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SeparatorList;

import java.util.Comparator;

/*
Groups the elements of an EventList using a Comparator and the SeparatorList class from GlazedLists.

The comparator compares the first letter of each element's text, giving groups like: A, B, C, etc.
*/

public class EventListGroup<E> {
    public Comparator<E> createComparator() {
        return new Comparator<E>() {
            @Override
            public int compare(E entityOne, E entityTwo) {
                return entityOne.toString().substring(0, 1).compareTo(entityTwo.toString().substring(0, 1));
            }
        };
    }    

/*
   Grouped list built with our comparator: a separator is added for every group of at least
   one element, and each group may show up to the whole size of the list.
 */
     public SeparatorList<E> getGroupedList(EventList<E> list) {
        return new SeparatorList<>(list, createComparator(), 1, list.size());
    }
}
