package app.classroom

/** The class screen's held selection that the slides' reset (loadStateCoroutine) clears; no member of it is read in the tree. */
class SelfServiceRequest
