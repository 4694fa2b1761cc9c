// Stand-in for Minecraft 1.21.5's VertexConsumerProvider (class_4597) and its Immediate (class_4598); nothing is drawn
// here, so draw does nothing.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() {}
    }
}
