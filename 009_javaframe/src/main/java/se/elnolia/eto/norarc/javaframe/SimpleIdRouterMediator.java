package se.elnolia.eto.norarc.javaframe;

import java.util.LinkedList;

public abstract class SimpleIdRouterMediator extends SimpleRouterMediator {

    public LinkedList idList ;

    public SimpleIdRouterMediator() {
        idList = new LinkedList();
        mediatorList = new LinkedList();  // <- To avoid null exception below
    }

    /**
     * idList and mediatorList are parallel, so index i in both belongs to one entry and both are
     * removed together.
     */
    public void removeAddress(Addressable a) {
        for (int i = 0; i < mediatorList.size(); i++) {
            Mediator m = (Mediator)mediatorList.get(i);
            if (m == a){ // identity comparison; the id at the same index belongs to this mediator
                idList.remove(i);
                mediatorList.remove(i);
                i--;
            }
        }
    }
    /**
     * Appends to idList only. The matching mediator must go in mediatorList at the same index.
     */
    public void addId(Object id){
        idList.add(id);
    }
}
