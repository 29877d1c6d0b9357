/*
 * A Guava Function that applies one of ten operations to its input, picked by kind. The stored
 * delegate may be a value graph, an escaper, a map entry transformer, a multimap or one of several
 * ads SDK types.
 */
package unnamed;

import ads_mobile_sdk.fz2;
import ads_mobile_sdk.hd2;
import ads_mobile_sdk.iz2;
import ads_mobile_sdk.lz2;
import ads_mobile_sdk.r13;
import ads_mobile_sdk.vc2;
import ads_mobile_sdk.wj0;
import ads_mobile_sdk.zc3;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

import java.util.Map;

public final class FunctionDispatcher implements Function {
    
    public final int kind;
    public final Object delegate;

    public FunctionDispatcher(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object delegate = this.delegate;
        // Both delegate and input are cast according to kind, and a value of the wrong type throws
        // ClassCastException. Kinds 0 to 8 are matched exactly; every other value, 9 or not, uses
        // the last branch.
        switch (kind) {
            case 0:
                return AbstractValueGraph.g(((ValueGraph) delegate), (EndpointPair) obj);
            case 1:
                return ((Escaper) delegate).escape((String) obj);
            case 2:
                return Maps.d(((Maps.EntryTransformer) delegate), (Map.Entry) obj);
            case 3:
                // Multimap.get returns a view collection that is empty, not null, when the key is
                // absent, so callers need no null check.
                return ((Multimap) delegate).get(obj);
            case 4:
                return iz2.a(((fz2) delegate), (Void) obj);
            case 5:
                return ((lz2) delegate).a((fz2) obj);
            case 6:
                return ((r13) delegate).a((vc2) obj);
            case 7:
                return ((hd2) delegate).a((vc2) obj);
            case 8:
                return ((zc3) delegate).a((wj0) obj);
            default:
                return ((ads_mobile_sdk.ze) delegate).a((String) obj);
        }
    }
}
