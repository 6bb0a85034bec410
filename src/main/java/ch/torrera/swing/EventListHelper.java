package ch.torrera.swing;

import ca.odell.glazedlists.EventList;

import java.util.List;

// Utilitaires pour les listes Glazed (verrouillage et remplissage d'une EventList)
public class EventListHelper {
    public static void lockUnlockGlazedList(EventList<?> list, boolean lock){
        if (lock)
            list.getReadWriteLock().readLock().lock();
        else
            list.getReadWriteLock().readLock().unlock();
    }
    
    @SuppressWarnings("unchecked")
    public static void addListToGlazedList(List<?> list, EventList<?> eventList){
        
        eventList.clear();  // Nettoie d'abord si nécessaire

        if(list != null) ((EventList<Object>) eventList).addAll(list);
    }    
}
