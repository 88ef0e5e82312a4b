package app.classroom
