/**
 * A linked list of entities. An entity's remove() unlinks it but keeps its own next link, so a
 * loop may still step on from an entity it has just removed.
 */
public class ActorList {
   Entity head;
   Entity tail;

   public Entity first() {
      return head;
   }

   public void add(Entity e) {
      e.list = this;
      e.prevEntity = tail;
      e.nextEntity = null;
      if (tail == null) {
         head = e;
      } else {
         tail.nextEntity = e;
      }
      tail = e;
   }
}
