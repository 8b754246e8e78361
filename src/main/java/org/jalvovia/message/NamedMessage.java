/*
 * Adds a settable name to MessageImpl; the name stays null until setName is called.
 */
package org.jalvovia.message;

public class NamedMessage extends MessageImpl implements EditableMessage {
  private String name;

  public NamedMessage() {
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) throws IllegalArgumentException {
    this.name = name;
  }
}
