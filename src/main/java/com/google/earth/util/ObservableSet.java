package com.google.earth.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set that tells its observers about each element added to or removed from it. Adding an
 * element already present, or removing one that is absent, changes nothing and tells no one.
 */
public class ObservableSet<T> {
  public interface SetObserver<T> {
    void elementWasAdded(T element);
    void elementWasRemoved(T element);
  }

  protected final Set<T> mElements = new LinkedHashSet<T>();
  private final List<SetObserver<T>> mObservers = new ArrayList<SetObserver<T>>();

  public synchronized void addObserver(SetObserver<T> observer) {
    mObservers.add(observer);
  }

  public synchronized void addElement(T element) {
    if (mElements.add(element)) {
      for (SetObserver<T> observer : mObservers) {
        observer.elementWasAdded(element);
      }
    }
  }

  public synchronized void removeElement(T element) {
    if (mElements.remove(element)) {
      for (SetObserver<T> observer : mObservers) {
        observer.elementWasRemoved(element);
      }
    }
  }

  public synchronized void clearAllElements() {
    for (T element : new ArrayList<T>(mElements)) {
      removeElement(element);
    }
  }

  public synchronized boolean isEmpty() {
    return mElements.isEmpty();
  }
}
