/*
 * Combines the Labeled and ReadableMessage contracts and adds a name setter.
 */
package org.jalvovia.message;

public interface EditableMessage extends Labeled, ReadableMessage {
  void setName(String name);
}
