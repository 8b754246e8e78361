/*
 * Identifies a playlist fetch by an id and an optional slot, with null-safe value equality and
 * hashing on both fields.
 */
package fr.synonia.nrj.services.player;

class PlaylistKey
{
  public Integer id;
  public Integer slot;
  
  private PlaylistKey() {}
  
  /**
   * Leaves slot null, so forId(5) never equals forIdAndSlot(5, 0).
   */
  public static PlaylistKey forId(Integer playlistId)
  {
    PlaylistKey localPlaylistKey = new PlaylistKey();
    localPlaylistKey.id = playlistId;
    return localPlaylistKey;
  }
  
  public static PlaylistKey forIdAndSlot(Integer playlistId, Integer slot)
  {
    PlaylistKey localPlaylistKey = new PlaylistKey();
    localPlaylistKey.id = playlistId;
    localPlaylistKey.slot = slot;
    return localPlaylistKey;
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    PlaylistKey localPlaylistKey = (PlaylistKey)other;
    if (id != null ? !id.equals(localPlaylistKey.id) : localPlaylistKey.id != null) {
      return false;
    }
    if (slot != null) {
      return slot.equals(localPlaylistKey.slot);
    }
    return localPlaylistKey.slot == null;
  }
  
  @Override
  public int hashCode()
  {
    int i = 0;
    int j;
    if (id != null) {
      j = id.hashCode();
    } else {
      j = 0;
    }
    if (slot != null) {
      i = slot.hashCode();
    }
    // Null fields count as 0: id 5 with slot 2 gives 5 * 31 + 2 = 157, and forId(5) gives 155.
    return j * 31 + i;
  }
  
  @Override
  public String toString()
  {
    return "id " + id + " slot " + slot;
  }
}
