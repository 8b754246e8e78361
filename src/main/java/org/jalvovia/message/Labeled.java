package org.jalvovia.message;

public interface Labeled {
  String getName();
}
