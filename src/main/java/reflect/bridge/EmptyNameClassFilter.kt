package reflect.bridge

// True for classes without a simple name, such as anonymous classes.
object EmptyNameClassFilter : Function1<Class<*>, Boolean> {
    /**
     * Local and member classes have non-empty simple names, so they return false.
     */
    override fun invoke(p1: Class<*>): Boolean = p1.simpleName.isEmpty()
}
