// Stand-in for the accessor interface that the Realm annotation processor generates for MainTabItemRecord.
package io.realm;

public interface q {
    String a();

    void a(int tabOrder);

    void b(int tabType);

    void b(String tabName);

    void c(int badgeCount);

    void c(String tabIcon);

    String d();

    void d(int revision);

    void d(String tabLabel);

    int e();

    void e(String tabSubtitle);

    int f();

    void f(String tabUrl);

    String g();

    void g(String tabExtra);

    String h();

    String i();

    String j();

    int k();

    String o_();

    int p_();
}
