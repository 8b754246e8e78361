/*
 * Adapts an Otto Bus to the network-events library's BusWrapper interface by forwarding post,
 * register and unregister unchanged to the wrapped bus.
 */
package fr.synonia.nrj.player;

import com.github.pwittchen.networkevents.library.BusWrapper;
import com.squareup.otto.Bus;

class PlayerManager$1 implements BusWrapper {

   final Bus bus;
   final PlayerManager owner;

   PlayerManager$1(PlayerManager owner, Bus bus) {
      this.owner = owner;
      this.bus = bus;
   }

   public void post(Object event) {
      this.bus.post(event);
   }

   public void register(Object object) {
      this.bus.register(object);
   }

   public void unregister(Object object) {
      this.bus.unregister(object);
   }
}
