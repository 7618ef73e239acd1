package mx.com.elmemex.lib.ahorro_bus.ws.domain.request
